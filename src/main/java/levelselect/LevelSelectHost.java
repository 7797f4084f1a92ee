/*
 * List adapter that counts and indexes rows from the repository's level list, fetched anew on
 * every call. Each row view is inflated once and then reused through the LevelViewHolder in its
 * tag. Each time a row is shown, its holder gets the position and a LevelBinder coroutine is
 * launched on the main dispatcher to fill it.
 */
package levelselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.weldavex.nonocross.R;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/**
 * List adapter over the repository's levels. Each row is filled by a LevelBinder on the main
 * dispatcher.
 */
public final class LevelSelectHost extends BaseAdapter {
    public final GameRepository repository;
    public final Context context;

    public LevelSelectHost(GameRepository repository, Context context) {
        this.repository = repository;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Reading the repository every time means replacing the registry's list and calling
        // notifyDataSetChanged is enough to update the rows.
        return repository.getLevels().size();
    }

    @Override
    public Object getItem(int position) {
        return repository.getLevels().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LevelViewHolder holder;
        // Only a fresh inflate sets the remove button's visibility and creates the holder; a
        // recycled view keeps both.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.level_item, parent, false);
            // Only an editable repository shows the remove button.
            convertView.findViewById(R.id.remove_level).setVisibility(repository.isEditable() ? View.VISIBLE : View.GONE);
            holder = new LevelViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LevelViewHolder) convertView.getTag();
        }
        // Overwrites the recycled holder's position with the row it now shows.
        holder.index = position;
        // Binding is asynchronous, so the view is returned before its text is filled; the tests
        // idle the main looper before reading rows.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new LevelBinder(this, position, holder, null));
        return convertView;
    }
}
