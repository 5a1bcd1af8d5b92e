/*
 * Holds the mutable state of one ship: an id, a counter, four sizes and rates taken from an array,
 * a delay and a limit fixed at construction, four flags and a score. Other code reads and changes
 * this state only through the accessors, and no method derives one field from another.
 */
package unnamed;

public final class Ship
{
    private int id;
    private int counter;
    private int width;
    private int height;
    private int speed;
    private int lift;
    private boolean active;
    private boolean visible;
    /**
     * delay and limit are set only by the constructor and have no setters.
     */
    private int delay;
    private int limit;
    private boolean done;
    private boolean paused;
    private int score;
    
    /**
     * Takes width, height, speed and lift from array[0] to array[3] in that order, so array needs
     * at least four entries; n2 becomes the delay and n3 the limit. Counter and score start at 0
     * and every flag at false. The four values are the cell's up, left, down and right openings,
     * read back by getHeight, getSpeed, getWidth and getLift.
     */
    public Ship(final int id, final int n, final int[] array, final boolean b, final boolean b2, final int n2, final int n3, final boolean b3, final boolean b4, final int n4) {
        this.id = id;
        this.counter = 0;
        this.width = array[0];
        this.height = array[1];
        this.speed = array[2];
        this.lift = array[3];
        this.active = false;
        this.visible = false;
        this.delay = n2;
        this.limit = n3;
        this.done = false;
        this.paused = false;
        this.score = 0;
    }
    
    public final boolean isActive() {
        return active;
    }
    
    public final int getDelay() {
        return delay;
    }
    
    public final int getLimit() {
        return limit;
    }
    
    public final void setActive(final boolean active) {
        this.active = active;
    }
    
    public final int getId() {
        return id;
    }
    
    public final void setId(final int id) {
        this.id = id;
    }
    
    public final int getCounter() {
        return counter;
    }
    
    public final void setCounter(final int counter) {
        this.counter = counter;
    }
    
    public final int getSpeed() {
        return height;
    }
    
    public final void setSpeed(final int speed) {
        this.speed = speed;
    }
    
    public final int getHeight() {
        return width;
    }
    
    public final void setHeight(final int height) {
        this.height = height;
    }
    
    public final int getLift() {
        return lift;
    }
    
    public final void setLift(final int lift) {
        this.lift = lift;
    }
    
    public final int getWidth() {
        return speed;
    }
    
    public final void setWidth(final int width) {
        this.width = width;
    }
    
    public final boolean isVisible() {
        return visible;
    }
    
    public final void setVisible(final boolean visible) {
        this.visible = visible;
    }
    
    public final boolean isDone() {
        return done;
    }
    
    public final void markDone(final boolean b) {
        done = true;
    }
    
    public final boolean isPaused() {
        return paused;
    }
    
    public final void setPaused(final boolean paused) {
        this.paused = paused;
    }
    
    public final int getScore() {
        return score;
    }
    
    public final void setScore(final int score) {
        this.score = score;
    }
}
