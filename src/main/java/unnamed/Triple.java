package unnamed;

import java.util.Objects;

/**
 * A Triple represents a grouping of three related objects.
 */
public final class Triple<F, S, T> {
    /**
     * The first object
     */
    private F first;
    /**
     * The second object
     */
    private S second;
    /**
     * The third object
     */
    private T third;

    /**
     * Creates a Triple with the given objects in their respective order.
     */
    public Triple(F first, S second, T third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Returns the first object
     */
    public F getFirst() {
        return first;
    }

    /**
     * Sets the first object
     */
    public void setFirst(F first) {
        this.first = first;
    }

    /**
     * Returns the second object
     */
    public S getSecond() {
        return second;
    }

    /**
     * Sets the second object
     */
    public void setSecond(S second) {
        this.second = second;
    }

    /**
     * Returns the third object
     */
    public T getThird() {
        return third;
    }

    /**
     * Sets the third object
     */
    public void setThird(T third) {
        this.third = third;
    }

    /**
     * Converts this object to a string.
     */
    @Override
    public String toString() {
        return MessageSender.decode("") + first + ConsoleAlertTask.decode("") + second + MessageSender.decode("") + third + ConsoleAlertTask.decode("");
    }

    /**
     * Compares this object to another.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if ((object == null) || (getClass() != object.getClass())) {
            return false;
        }
        Triple<?, ?, ?> triple = (Triple<?, ?, ?>) object;
        return Objects.equals(first, triple.first) && Objects.equals(second, triple.second) && Objects.equals(third, triple.third);
    }

    /**
     * Returns a hashcode for this Triple
     *
     * @return A hashcode for this Triple
     */
    @Override
    public int hashCode() {
        return Objects.hash(first, second, third);
    }
}
