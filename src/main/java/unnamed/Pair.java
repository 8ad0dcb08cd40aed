package unnamed;

import java.util.Objects;

public final class Pair {

    private Object first;
    private Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public Object getFirst() {
        return this.first;
    }

    public void setFirst(Object first) {
        this.first = first;
    }

    public Object getSecond() {
        return this.second;
    }

    public void setSecond(Object second) {
        this.second = second;
    }

    @Override
    public String toString() {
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
        Pair another = (Pair) object;
        return Objects.equals(this.first, another.first) && Objects.equals(this.second, another.second);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.first, this.second);
    }
}
