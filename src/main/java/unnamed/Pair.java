/*
 * Holds a mutable pair of values of any two types, with equality and hashing based on both values
 * through Objects.equals and Objects.hash.
 */
package unnamed;

import java.util.Objects;

public final class Pair<F, S> {

    private F first;
    private S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public F getFirst() {
        return this.first;
    }

    public void setFirst(F first) {
        this.first = first;
    }

    public S getSecond() {
        return this.second;
    }

    public void setSecond(S second) {
        this.second = second;
    }

    @Override
    public String toString() {
        // Wraps the two values between fixed decoded text fragments.
        return TextDecoder.decode("") + this.first + BotLogFile.xorString("") + this.second + TextDecoder.decode("");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || this.getClass() != object.getClass()) {
            return false;
        }
        // The raw cast is safe because the classes matched exactly above.
        Pair another = (Pair) object;
        return Objects.equals(this.first, another.first) && Objects.equals(this.second, another.second);
    }

    @Override
    public int hashCode() {
        // Agrees with equals; because the fields are mutable, changing a Pair used as a map key or
        // set element breaks later lookups.
        return Objects.hash(this.first, this.second);
    }
}
