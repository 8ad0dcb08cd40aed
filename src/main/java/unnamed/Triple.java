package unnamed;

import java.util.Objects;

/**
 * A Triple represents a grouping of three related objects.
 */
public final class Triple {
    /**
     * The first object
     */
    private Object first;
    /**
     * The second object
     */
    private Object second;
    /**
     * The third object
     */
    private Object third;

    /**
     * Creates a Triple with the given objects in their respective order.
     */
    public Triple(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Returns the first object
     */
    public Object getFirst() {
        return first;
    }

    /**
     * Sets the first object
     */
    public void setFirst(Object first) {
        this.first = first;
    }

    /**
     * Returns the second object
     */
    public Object getSecond() {
        return second;
    }

    /**
     * Sets the second object
     */
    public void setSecond(Object second) {
        this.second = second;
    }

    /**
     * Returns the third object
     */
    public Object getThird() {
        return third;
    }

    /**
     * Sets the third object
     */
    public void setThird(Object third) {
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
        Triple triple = (Triple) object;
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
