/*
 * Computes the edge target sequence for a copy of the given cube, leaving the caller's cube
 * unchanged. It repeatedly shoots the buffer to the position named by the buffer's current sticker
 * and records each letter. Each run that ends with the buffer piece back in the buffer becomes one
 * cycle in the returned vector.
 */
package rubiks;

import java.util.Vector;

public class EdgeSolver {

    public static Vector<Vector<Cube.Letter>> solveEdges(Cube cubeState, Cube.Letter buffer) {
        Cube cb = new Cube();
        cb.cloneFrom(cubeState);
        int cycles = 0;
        int inx = buffer.ordinal();
        Vector<Vector<Cube.Letter>> cycVec = new Vector<Vector<Cube.Letter>>();
        Vector<Cube.Letter> vec;

        while(!cb.isEdgesSolved()) {
            vec = new Vector<Cube.Letter>();

            //neuer Zyklus: Puffer auf eine ungelöste Kante schießen
            if(cycles>0){
                // After the first cycle, the buffer holds its own piece, so the buffer is shot
                // into an unsolved slot to start a new cycle.
                Cube.Letter newTarget = cb.findUnsolvedEdge(buffer);
                vec.add(newTarget);
                cb.shootEdges(buffer,newTarget);
            }
            //allgemeiner Fall:
            while(cb.edges[inx] != buffer && cb.edges[inx] != Cube.findRelEdge(buffer)) {
                // Shooting to the letter in the buffer puts that sticker at its home position.
                vec.add(cb.edges[inx]);
                cb.shootEdges(buffer, cb.edges[inx]);
            }
            cycles++;
            if(vec.size()>0)
                cycVec.add(vec);
        }

        return cycVec;
    }
}
