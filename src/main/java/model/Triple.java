/*
 * Value holder for two Keys and a Marker, with equality over all three parts that accepts nulls.
 */
package model;

import cells.Key;
import cells.Marker;

import java.util.Objects;

public final class Triple {
    public final Key first;
    public final Key second;
    public final Marker third;

    public Triple(Key first, Key second, Marker third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public String toString() {
        // Shows the marker's value, or "null" when there is no marker.
        return "[ " + first + " , " + second + " : " + (third == null ? "null" : third.value) + " ]";
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Triple)) return false;
        Triple other = (Triple) o;
        return Objects.equals(first, other.first) &&
                Objects.equals(second, other.second) &&
                Objects.equals(third, other.third);
    }

    @Override
    public int hashCode() {
        // XOR of the three hashes. When first and second are equal, their hashes cancel and only
        // the marker's hash is left. A null part adds 0.
        return Objects.hashCode(first) ^ Objects.hashCode(second) ^Objects.hashCode(third);
    }
}
