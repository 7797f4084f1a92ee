/*
 * Board cell states; the save format maps them by name, EMPTY 0, SHADE 1, CROSS 2, not by ordinal.
 */
package state;

/**
 * State of one board cell. toggleCell switches on the ordinal, so the order is the toggle order.
 */
public enum CellState {
    CROSS,
    SHADE,
    EMPTY
}
