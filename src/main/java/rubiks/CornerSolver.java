/*
 * Turns a cube's corner state into lists of letters to shoot, one list per cycle. It does this by
 * moving pieces through the buffer on cb, filled via cloneFrom, until isCornersSolved holds.
 */
package rubiks;

import java.util.Vector;

public class CornerSolver {

    public static Vector<Vector<Cube.Letter>> solveCorners(Cube cubeState, Cube.Letter buffer) {
        Cube cb = new Cube();
        cb.cloneFrom(cubeState);
        int cycles = 0;
        int inx = buffer.ordinal();
        Vector<Vector<Cube.Letter>> cycVec = new Vector<>();
        while (!cb.isCornersSolved()) {
            Vector<Cube.Letter> vec = new Vector<>();
            // From the second cycle on, the buffer holds its own piece, so a new unsolved corner
            // is shot first to open the next cycle.
            if (cycles > 0) {
                Cube.Letter newTarget = cb.findUnsolvedCorner(buffer);
                vec.add(newTarget);
                cb.shootCorners(buffer, newTarget);
            }
            // The cycle closes when any of the buffer's three stickers reaches the buffer slot.
            while ((cb.corners[inx] != buffer) && (cb.corners[inx] != Cube.findRelCorners(buffer)[0]) && (cb.corners[inx] != Cube.findRelCorners(buffer)[1])) {
                vec.add(cb.corners[inx]);
                cb.shootCorners(buffer, cb.corners[inx]);
            }
            cycles++;
            if (vec.size() > 0)
                cycVec.add(vec);
        }
        return cycVec;
    }
}
