package com.dordedex.game;

/** The creature of a map: its points of Harmony (GP) and of body (BP). */
public class CharacterEntity {
	/**
	 * No bounds are kept: either value may go below zero or above its start.
	 */
	private float gp, bp;

	public CharacterEntity(float gp, float bp) {
		this.gp = gp;
		this.bp = bp;
	}

	public float getGP() {
		return gp;
	}

	public void setGP(float gp) {
		this.gp = gp;
	}

	public float getBP() {
		return bp;
	}

	public void setBP(float bp) {
		this.bp = bp;
	}
}
