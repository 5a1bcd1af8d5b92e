/*
 * Picks the index of the reply or quote to show: nextIndex(n) gives a value from 0 to n - 1,
 * spread evenly, from one java.util.Random seeded when the canvas creates it.
 */
import java.util.Random;

public class RandomSource {
    private Random random = new Random();

    public int nextIndex(int n) {
        return Math.abs(this.random.nextInt() % n);
    }
}
