package bowling;

/**
 * This class deals with the AI planning for a shot.
 *
 */
final class BowlingShot {

	/**
	 * Public shot states.
	 *
	 */
	public static final int	STATE_START		= 0;

	public static final int	STATE_READY		= 1;

	public static final int	STATE_ROLLING	= 3;

	public static final int	STATE_FINISHED	= 30;

	/**
	 * Current state of shot
	 */
	int						state			= STATE_START;

	/**
	 * Our AI mode
	 */
	int						mode			= 0;

	/**
	 * Are we mirrored?
	 */
	boolean					mirrored		= true;

	/**
	 * Status of pins.
	 */
	boolean[]				pinsStanding	= { true, true, true, true, true, true, true, true, true, true };

	/**
	 * Computed and supplied parameters
	 */
	private int				startPos;

	private float			speed;

	private int				targetPosition;

	/**
	 * Computed spin
	 */
	private float			spin;

	/**
	 * Constructor
	 */
	BowlingShot() {
		reset();
	}

	/**
	 * Reset after each shot
	 */
	private void reset() {
		state = STATE_START;
		for (int i = 0; i < 10; i++) {
			pinsStanding[i] = true;
		}
		mirrored = true;
		mode = 0;
	}

	/**
	 * Method to supply the standing status of the pins.
	 */
	public final void setPinsStanding(final boolean[] standing) {
		for (int i = 0; i < 10; i++) {
			pinsStanding[i] = standing[i];
		}
	}

	/**
	 * Update that handles player each shot.
	 *
	 */
	public final boolean update() {
		int status;

		boolean finished = false;

		switch (state) {

			case STATE_START:
				/*
				 * Plan AI shot and set up and move into ready stage
				 */
				planShot();

				BowlingScene.setPinDeckX(getStartPos());

				state = STATE_READY;
				break;

			case STATE_READY:
				/*
				 * Move the X camera until it has advanced far enough
				 */
				status = BowlingScene.advanceXCamera();
				if (status > 1600) {
					state = STATE_ROLLING;
				}
				break;

			case STATE_ROLLING:
				/*
				 * move main camera around and rendering ball
				 */
				status = BowlingScene.advanceMainCamera(mirrored);
				if (status > 4200) {
					state = STATE_FINISHED;
				}
				break;

			case STATE_FINISHED:
				state = STATE_START;
				finished = true;
				break;
		}
		return finished;
	}

	/**
	 * Set the state of this shot.
	 */
	private void setState(final int state) {
		this.state = state;
	}

	/**
	 * Set the mode of this shot.
	 */
	public final void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Set the status of mirroring
	 */
	public final void setMirrored(final boolean mirrored) {
		this.mirrored = mirrored;
	}

	/**
	 * Return the computed target position
	 */
	public final int getTargetPosition() {
		return targetPosition;
	}

	/**
	 * Return the computed spin
	 */
	public final float getSpin() {
		return spin;
	}

	/**
	 * Return the computed speed
	 */
	public final float getSpeed() {
		return speed;
	}

	/**
	 * return the computed StartPos
	 */
	public final int getStartPos() {
		return startPos;
	}

	/**
	 * Return the current mode of the computer generation
	 */
	public final int getMode() {
		return mode;
	}

	/**
	 * compute planning and set internal variables the shot based on current state, 0 = random or opening shots
	 * 1 = strike or spare attempts depending on # to aim at
	 * 2 = strike or hard set on a full rack, otherwise spares
	 */
	private void planShot() {
		int rndNum;
		int standingCount;
		int firstStanding;
		int i;
		switch (mode) {
			case 0:
				rndNum = GameCanvas.randomInt(10);
				if (rndNum > 5) {
					planRandomShot();
				} else {
					planOpeningShot();
				}

				break;

			case 1:
				// go for a strike or spare
				standingCount = 0;
				firstStanding = -1;
				for (i = 0; i < 10; i++) {
					if (pinsStanding[i]) {
						standingCount++;
						if (firstStanding == -1) {
							firstStanding = i;
						}
					}
				}

				if (standingCount == 10) {
					rndNum = GameCanvas.randomInt(10);
					if (rndNum < 8) {
						planRandomShot();
					} else {
						planStrikeSet();
					}
				} else if (standingCount > 5) { // try and pick up
					rndNum = GameCanvas.randomInt(10);
					if (rndNum < 8) {
						planStrikeSet();
					} else {
						planSinglePinShot(firstStanding);
					}
				} else { // go for the easiest
					planSinglePinShot(firstStanding);
				}
				break;

			case 2 :
				// try to go for a spare
				standingCount = 0;
				firstStanding = -1;
				for (i = 0; i < 10; i++) {
					if (pinsStanding[i]) {
						standingCount++;
						if (firstStanding == -1) {
							firstStanding = i;
						}
					}
				}

				if (standingCount == 10) {
					rndNum = GameCanvas.randomInt(10);
					if (rndNum < 5) {
						planStrikeSet();
					} else {
						planHardSet();
					}
				} else { // try and pick up
					planSpareShot(firstStanding);
				}

				break;

			default:
				startPos = 3;
				speed = 0;
				targetPosition = BallShooter.currentRangeX[1];
				spin = 0;
				break;
		}
		System.out.println("Result " + startPos + " " + speed + " " + targetPosition + " " + spin);
		if (!mirrored) {
			startPos = (-startPos);
			speed = (-speed);
		}
	}

	/**
	 * Get a rand for a fairly central opening shot
	 */
	private void planOpeningShot() {
		/*
		 * Try and keep the area the player like to throw near
		 */
		int srPos = 20 + GameCanvas.randomInt(60);
		int varSpeed = 0 + GameCanvas.randomInt(60);
		int varTarget = 20 + GameCanvas.randomInt(80);
		int varSpin = 0 + GameCanvas.randomInt(60);
		int rangeX = BallShooter.offsetRange[1] - BallShooter.offsetRange[0];
		int rangeY = BallShooter.currentRangeX[1]
				- BallShooter.currentRangeX[0];
		startPos = (BallShooter.offsetRange[0] + (srPos * rangeX) / (100));

		/*
		 * Positive start positions get no speed, others a speed between 0 and tiltRange
		 */
		if (startPos > 0) {
			speed = 0;
		} else {
			speed = (varSpeed * BallShooter.tiltRange[1]) / 100.0f;
		}
		targetPosition = BallShooter.currentRangeX[0] + (rangeY * varTarget) / 100;
		/*
		 * For the non upper range make spin sedate as well
		 */
		if (startPos > 0) {
			spin = (BallShooter.currentRangeY[1] * varSpin * (0.3f)) / (100f);
		} else {
			if (varSpeed < 50) {
				spin = (BallShooter.currentRangeY[1] * varSpin * (0.7f)) / (100f);
			} else {
				spin = (BallShooter.currentRangeY[1] * varSpin) / (100f);
			}
		}
	}

	/**
	 * Go for a hard set shot, picked from a table of percentages and slightly varied.
	 */
	private void planHardSet() {
		int[][] hardSetPositions = { { 83, -5, 94, 10 }, { 71, 0, 76, 12 }, { 57, 21, 89, 31 }, { 33, 43, 72, 49 },
				{ 18, 61, 35, 55 } };
		int rndNum = GameCanvas.randomInt(hardSetPositions.length);
		System.out.println("hard set : " + rndNum);
		int rangeX = BallShooter.offsetRange[1] - BallShooter.offsetRange[0];
		int rangeY = BallShooter.currentRangeX[1]
				- BallShooter.currentRangeX[0];
		// convert the percentage of the start point to a offset to the CURRENT starting pos
		// use the percentage of the new position to store a start position offset
		int spUse = 0;
		for (int sp = 0; sp < 4; sp++) {
			int rndDelta = -2 + GameCanvas.randomInt(4); // small random adjustment of each value
			hardSetPositions[rndNum][sp] += rndDelta;
		}
		startPos = BallShooter.offsetRange[0] + (hardSetPositions[rndNum][spUse++] * rangeX)
				/ (100);
		speed = (hardSetPositions[rndNum][spUse++] * BallShooter.tiltRange[1]) / 100.0f;
		targetPosition = BallShooter.currentRangeX[0] + (rangeY * hardSetPositions[rndNum][spUse++])
				/ (100);
		spin = (BallShooter.currentRangeY[1] * hardSetPositions[rndNum][spUse++]) / (100.0f);

	}

	/**
	 * Get a random shot, with speed, target and spin ranges chosen by the start position band.
	 */
	private void planRandomShot() {
		int rndNum = GameCanvas.randomInt(100);
		startPos = BallShooter.offsetRange[0] + (rndNum * (BallShooter.offsetRange[1] - BallShooter.offsetRange[0]))
				/ 100;
		int varSpeed;
		int varTarget;
		int varSpin;
		/*
		 * Values are percentages of the respective ranges
		 */
		if (rndNum < 20) {
			varSpeed = 50 + GameCanvas.randomInt(20);
			varTarget = 30 + GameCanvas.randomInt(20);
			varSpin = 45 + GameCanvas.randomInt(15);
		} else if (rndNum < 40) {
			varSpeed = 35 + GameCanvas.randomInt(15);
			varTarget = 50 + GameCanvas.randomInt(25);
			varSpin = 35 + GameCanvas.randomInt(20);
		} else if (rndNum < 60) {
			varSpeed = 20 + GameCanvas.randomInt(15);
			varTarget = 75 + GameCanvas.randomInt(25);
			varSpin = 30 + GameCanvas.randomInt(15);
		} else if (rndNum < 80) {
			varSpeed = 0 + GameCanvas.randomInt(15);
			varTarget = 75 + GameCanvas.randomInt(20);
			varSpin = 10 + GameCanvas.randomInt(15);
		} else {
			varSpeed = -10 + GameCanvas.randomInt(10);
			varTarget = 75 + GameCanvas.randomInt(25);
			varSpin = 0 + GameCanvas.randomInt(15);
		}
		speed = (varSpeed * BallShooter.tiltRange[1]) / 100.0f;
		targetPosition = BallShooter.currentRangeX[0] + (
				(BallShooter.currentRangeX[1] - BallShooter.currentRangeX[0]) * varTarget) / 100;
		spin = (BallShooter.currentRangeY[1] * varSpin) / (100.0f);
		System.out.println("\t\t\t\trandom : " + rndNum + " " + varSpeed + " " + varTarget + " " + varSpin);
	}

	/**
	 * Get a pin to hit - aim for it and miss or untip other pins
	 */
	private void planSinglePinShot(final int pin) {

		// starting position based on the pin, shifted by a small random offset
		int varPos = -3 + GameCanvas.randomInt(6); // random shift around the pin
		int varSpeed = 0 + GameCanvas.randomInt(5); // no speed is ideal
		int varTarget = 80 + GameCanvas.randomInt(20); // high means slowish
		int varSpin = 0 + GameCanvas.randomInt(10); // lower spin is better
		startPos = (int) Ball.positions[pin][0];
		if (!mirrored) {
			startPos = -startPos;
		}
		// All rear pins are straight i guess
		if (pin == 6 || pin == 9) {
			varSpeed = 0; // no speed is ideal
			varSpin = varSpin / 2;
			if ((startPos * varPos) > 0) {
				varPos = 0; // don't allow shifting to go anywhere but in when near the wall
			}
		}
		startPos += varPos;
		speed = (varSpeed * BallShooter.tiltRange[1]) / 100.0f;
		targetPosition = BallShooter.currentRangeX[0] + (
				(BallShooter.currentRangeX[1] - BallShooter.currentRangeX[0]) * varTarget) / 100;
		spin = (BallShooter.currentRangeY[1] * varSpin) / (100.0f);
		System.out.println("1st pin  " + pin + " startPos  " + startPos);
		System.out.println("\t\t\t\tchoosen : " +  varPos + " " + varSpeed + " " + varTarget + " " + varSpin);
	}

	/**
	 * Spare attempt need to be much more accurate so let us change numbers
	 */
	private void planSpareShot(final int pin) {

		// starting position based on the pin, shifted by a small random offset
		int varPos = -2 + GameCanvas.randomInt(4); // random shift around the pin
		int varSpeed = 0 + GameCanvas.randomInt(3); // no speed is ideal
		int varTarget = 90 + GameCanvas.randomInt(10); // high means slowish
		int varSpin = 0 + GameCanvas.randomInt(10); // lower spin is better
		startPos = (int) Ball.positions[pin][0];
		if (!mirrored) {
			startPos = -startPos;
		}
		// All rear pins are straight i guess
		if (pin == 6 || pin == 9) {
			varSpeed = 0; // no speed is ideal
			varSpin = varSpin / 2;
			if ((startPos * varPos) > 0) {
				varPos = 0; // don't allow shifting to go anywhere but in when near the wall
			}
		}
		startPos += varPos;
		speed = (varSpeed * BallShooter.tiltRange[1]) / 100.0f;
		targetPosition = BallShooter.currentRangeX[0] + (
				(BallShooter.currentRangeX[1] - BallShooter.currentRangeX[0]) * varTarget) / 100;
		spin = (BallShooter.currentRangeY[1] * varSpin) / (100.0f);
	}

	/**
	 * Try and make a shot that will strike us center shift to take out perfect
	 */
	private void planStrikeSet() {
		int[][] strikeSetPositions = { { 83, -5, 94, 10 }, { 71, 0, 76, 12 }, { 57, 21, 89, 31 }, { 33, 43, 72, 49 },
				{ 18, 61, 35, 55 } };
		int rndNum = GameCanvas.randomInt(strikeSetPositions.length);
		System.out.println("strike set : " + rndNum);
		int rangeX = BallShooter.offsetRange[1] - BallShooter.offsetRange[0];
		int rangeY = BallShooter.currentRangeX[1]
				- BallShooter.currentRangeX[0];
		// convert the percentage of the start point to a offset to the CURRENT starting pos
		// use the percentage of the new position to store a start position offset
		int spUse = 0;
		startPos = BallShooter.offsetRange[0] + (strikeSetPositions[rndNum][spUse++] * rangeX)
				/ (100);
		speed = (strikeSetPositions[rndNum][spUse++] * BallShooter.tiltRange[1]) / 100.0f;
		targetPosition = BallShooter.currentRangeX[0] + (
				rangeY * strikeSetPositions[rndNum][spUse++]) / (100);
		spin = (BallShooter.currentRangeY[1] * strikeSetPositions[rndNum][spUse++]) / (100.0f);
	}

}
