/*
 * Coroutine body that fills one level row. It reads the name and GridData pair at index from the
 * repository's list, sets the title and size labels, and attaches click listeners to the row's
 * buttons. create copies the binder with a new continuation, and invoke runs that copy at once
 * with Unit, so all the work happens in invokeSuspend.
 */
package levelselect;

import android.widget.Button;
import android.widget.TextView;

import com.weldavex.nonocross.R;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

import puzzle.nonogram.GridData;

public final class LevelBinder extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LevelSelectHost owner;
    public final int index;
    public final LevelViewHolder holder;

    public LevelBinder(LevelSelectHost owner, int index, LevelViewHolder holder, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.index = index;
        this.holder = holder;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new LevelBinder(owner, index, holder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LevelBinder) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed result carries a failure, so a failed resume never binds the
        // row.
        ResultKt.throwOnFailure(obj);
        final LevelSelectHost levelSelectHost = this.owner;
        // The list is read twice, once per half of the pair, so both reads must see the same list
        // for name and grid to match.
        String levelName = (String) ((Pair) levelSelectHost.repository.getLevels().get(index)).getFirst();
        final GridData gridData = (GridData) ((Pair) owner.repository.getLevels().get(index)).getSecond();
        TextView textView = (TextView) this.holder.itemView.findViewById(R.id.level_name);
        final String string;
        if (levelSelectHost.repository.isEditable()) {
            string = levelName;
        } else {
            // Built-in level names are numbers; the first four are the easy ones.
            Integer parsed = StringsKt.toIntOrNull(levelName);
            // Example in a non-editable list: "0" shows easy 1, "3" shows easy 4, "4" shows level
            // 1, and a name that is not a number counts as 0, so it shows easy 1.
            int number = parsed != null ? parsed : 0;
            string = levelSelectHost.context.getString(
                    number <= 3 ? R.string.easy : R.string.level, number <= 3 ? number + 1 : number - 3);
        }
        textView.setText(string);
        final TextView textView2 = (TextView) this.holder.itemView.findViewById(R.id.gridData);
        textView2.setText(
                levelSelectHost.context.getString(
                        R.string.height_x_width, gridData.attributes.height, gridData.attributes.width));
        ((Button) this.holder.itemView.findViewById(R.id.level_select)).setOnClickListener(new LevelClickListener(levelSelectHost, levelName, gridData));
        if (levelSelectHost.repository.isEditable()) {
            ((Button) this.holder.itemView.findViewById(R.id.remove_level)).setOnClickListener(new LevelClickListener(holder, levelSelectHost, levelName));
        }
        return Unit.INSTANCE;
    }
}
