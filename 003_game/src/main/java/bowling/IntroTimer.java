/*
 * Counts intro ticks, passing each count to BowlingScene and restarting the pins once ticks times
 * INTERVAL pass the limit; after stop, reset and tick do nothing.
 */
package bowling;

final class IntroTimer {

	public static final int INTERVAL = 180;

	private static int counter = 0;
	private static int limit = 35000;
	private static boolean enabled = true;
	
	public static void reset()
	{
		if(!enabled)return;
		counter = 0;
		BowlingScene.advanceFrame(counter);
	}

	public static void tick()
	{
		if(!enabled)return;
		counter++;

		BowlingScene.advanceFrame(counter);

		// With a limit of 35000 and an INTERVAL of 180, tick 195 wraps, since 195*180 is 35100 and
		// 194*180 is only 34920.
		if(counter*INTERVAL > limit)
		{
			counter = 0;
			BowlingScene.startPins();
		}
	}
	
	public static void stop()
	{
		enabled = false;
		BowlingScene.resetPins();
	}
}
