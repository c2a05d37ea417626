// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: moves the entity's centre along a path of points; each segment
// takes a share of the duration proportional to its length.
package org.andengine.entity.modifier;

import java.util.Arrays;

import org.andengine.entity.IEntity;

public class PathModifier extends DurationEntityModifier {
	private final Path path;

	public PathModifier(float duration, Path path, IEntityModifierListener listener) {
		super(duration, listener, null);
		this.path = path;
	}

	@Override
	protected void onSetValues(IEntity item, float percentage, float seconds) {
		int n = path.getSize();
		// An empty path leaves the entity where it is, and a one-point path puts it on that point;
		// AndEngine's PathModifier throws IllegalArgumentException for fewer than two waypoints.
		if (n == 0) return;
		float[] xs = path.getCoordinatesX(), ys = path.getCoordinatesY();
		float target = path.getLength() * Math.min(Math.max(percentage, 0), 1);
		for (int i = 1; i < n; i++) {
			float segment = path.segmentLength(i);
			if (target <= segment && segment > 0) {
				float t = target / segment;
				item.setPosition(xs[i - 1] + (xs[i] - xs[i - 1]) * t, ys[i - 1] + (ys[i] - ys[i - 1]) * t);
				return;
			}
			target -= segment;
		}
		item.setPosition(xs[n - 1], ys[n - 1]);
	}

	public static class Path {
		private final float[] coordinatesX, coordinatesY;
		private int size;

		public Path(int length) {
			coordinatesX = new float[length];
			coordinatesY = new float[length];
		}

		public Path to(float x, float y) {
			coordinatesX[size] = x;
			coordinatesY[size] = y;
			size++;
			return this;
		}

		public int getSize() { return size; }
		public float[] getCoordinatesX() { return Arrays.copyOf(coordinatesX, size); }
		public float[] getCoordinatesY() { return Arrays.copyOf(coordinatesY, size); }

		float segmentLength(int i) {
			return (float) Math.hypot(coordinatesX[i] - coordinatesX[i - 1], coordinatesY[i] - coordinatesY[i - 1]);
		}

		float getLength() {
			float length = 0;
			for (int i = 1; i < size; i++) length += segmentLength(i);
			return length;
		}
	}
}
