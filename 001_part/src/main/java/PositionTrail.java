import java.util.Random;

/**
 * Renders a trail through the most recently added positions.
 */
public final class PositionTrail {
    /**
     * A stack of points.
     */
    private long[] points;

    /**
     * Shape of the position trail.
     */
    public Drawable shape;

    /**
     * The per-segment increments.
     */
    private int[] segments;

    /**
     * Index of the next point to write.
     */
    private int start;
    
    /**
     * The number of segments.
     */
    private static short numSegments;

    /**
     * Value written at the head of the trail on each update.
     */
    private short value;
    
    /**
     * PositionTrail
     */
    public PositionTrail(byte layer, short value, short count) {

        // numSegments is static, so the latest constructed trail sets it for all instances.
        numSegments = count; 
        this.value = value;

        shape = Drawable.createShape(3 * 8, 104, 48, 127, this.value, numSegments, layer);
        shape.priority = 2;
        shape.setTexture(ResourceRegistry.getResource(2));

        // next point to write
        start = 0;
        // Each point slot has its own random increment of 1 or 2, added to its level every update.
        segments = new int[numSegments];
        Random rand = new Random();
        for (int i = 0; i < segments.length; i++) {
            segments[i] = rand.nextInt(2) + 1;
        }

        // Three longs per point; unused points hold Short.MAX_VALUE as the empty marker.
        points = new long[numSegments * 3];
        for (int i = 0; i < points.length; i++)
            points[i] = Short.MAX_VALUE;
        // no point added yet
        noPointAdded = true;
    }
    
    
    /**
     * Resets all points in the array to the value of Short.MAX_VALUE.
     */
    public final void reset() {
        for (int i = 0; i < points.length; i++)
            points[i] = Short.MAX_VALUE;
    }

    /**
     * Add a point to the trail.
     */
    public final void addPoint(long x, long y, long z) {
        // start always points at an x coordinate, a multiple of 3 below points.length, so all
        // three writes stay in range.
        points[start] = x;
        points[start + 1] = y;
        points[start + 2] = z;
        // Ring buffer: with 10 segments start wraps from 30 back to 0, overwriting the oldest
        // point.
        start += 3;
        if (start >= points.length)
            start = 0;
        // reset flag

        noPointAdded = false;
    }

    /**
     * Set while no point has been added since the last update.
     */
    private boolean noPointAdded;

    /**
     * Update the trail points.
     */
    public final void update() {
        // copy point-data into the segment
        int[] buffer = ((ShapeData) shape).getVertices();
        for (int i = 0; i < buffer.length; i += 3) {
            // The loop assumes the vertex buffer is no longer than points.
            buffer[i] = (int) (points[i] + World.originX);
            buffer[i + 1] = (int) points[i + 1];
            buffer[i + 2] = (int) (points[i + 2] + World.originZ);
        }
        // reset the value at the head of the trail
        int[] levels = ((ShapeData) shape).getValues();
        // start / 3 is the index of the point about to be written, so the oldest point's level is
        // reset.
        levels[start / 3] = value;

        // add segments and update them
        for (int i = 0; i < levels.length; i++)
            levels[i] += segments[i];

        // draw segment
        Display.renderer.process(shape);

        // write an empty point, if no point was added since the last update
        if (noPointAdded) {
            // Ages the trail by one slot even without movement, inserting an empty marker.
            points[start] = Short.MAX_VALUE;
            points[start + 1] = Short.MAX_VALUE;
            points[start + 2] = Short.MAX_VALUE;
            start += 3;
            if (start >= points.length)
                start = 0;
        }
        // reset flag
        noPointAdded = true;
    }

    /**
     * After release the trail must not be used; update would throw on the null fields.
     */
    public final void release() {
        points = null;
        shape = null;
        segments = null;
    }

}
