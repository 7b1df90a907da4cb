package com.dordedex.game;

/** The player: karma, which chooses the ending, and body points (BP). */
public class PlayerCharacterEntity {
	/**
	 * Whole numbers, unlike the creature's float points; neither setter bounds its value.
	 */
	private int karma, bp;

	public PlayerCharacterEntity(int karma, int bp) {
		this.karma = karma;
		this.bp = bp;
	}

	public int getKarma() {
		return karma;
	}

	public void setKarma(int karma) {
		this.karma = karma;
	}

	public int getBP() {
		return bp;
	}

	public void setBP(int bp) {
		this.bp = bp;
	}
}
