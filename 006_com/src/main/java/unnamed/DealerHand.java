/*
 * The dealer's hand. Its second card is dealt face down. playOut decides the round from both
 * totals, and settle pays it out to the player's gold and points and picks the next screen.
 */
package unnamed;

final class DealerHand extends Hand {

    /**
     * 0: the player loses; anything else: the player wins.
     */
    int result = 0;
    /**
     * Points needed for levels 1 to 9 (the repo gives none; these are part 005's).
     */
    private static final int[] levelThresholds = { 1200, 2000, 4500, 8000, 16000, 26000, 50000, 70000, 90000 };

    DealerHand(TableRenderer r) {
        super(r);
    }

    void addCard(SegmentPoint card) {
        super.addCard(card);
        if (cards.size() == 2) {
            card.dirty = false;
        }
    }

    void revealHoleCard() {
        ((SegmentPoint) cards.elementAt(1)).dirty = true;
    }

    /**
     * Shows the hole card and decides from the current totals: a player over 21 loses, a dealer
     * over 21 loses, otherwise the higher total wins and a tie goes to the dealer.
     */
    void playOut(Hand p) {
        revealHoleCard();
        int player = p.getPoints();
        int dealer = getPoints();
        if (player > 21) {
            result = 0;
        } else if (dealer > 21) {
            result = 1;
        } else if (player > dealer) {
            result = 1;
        } else {
            result = 0;
        }
    }

    static int levelFor(int points) {
        int level = 0;
        while (level < levelThresholds.length && points >= levelThresholds[level]) {
            level++;
        }
        return level;
    }

    /**
     * Pays out the round. A win adds the bet to the points (twice the bet with a blackjack) and,
     * in the full version where the bet was taken at the deal, returns the bet in gold (twice the
     * bet with a blackjack); a loss takes the bet from the points. Points stay within 0..99999 and
     * gold within 999. The next screen is level up (13), level down (14) or the next round (4).
     */
    void settle(Hand p) {
        int won = p.blackjack ? 2 * p.bet : p.bet;
        if (result != 0) {
            p.money += won;
            if (!GameCanvas.activated) {
                GameCanvas.score += won;
            }
        } else {
            p.money -= p.bet;
        }
        if (p.money < 0) {
            p.money = 0;
        } else if (p.money > 99999) {
            p.money = 99999;
        }
        if (GameCanvas.score > 999) {
            GameCanvas.score = 999;
        }
        int before = p.level;
        p.level = levelFor(p.money);
        if (p.level > before) {
            GameCanvas.screenState = 13;
        } else if (p.level < before) {
            GameCanvas.screenState = 14;
        } else {
            GameCanvas.screenState = 4;
        }
    }
}
