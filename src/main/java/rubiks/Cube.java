/*
 * Models a cube's edge and corner stickers as two permutation arrays indexed by sticker letter,
 * applies face turns to them from lookup tables, and swaps whole pieces for buffer-style solving.
 * A move string is split into tokens, and each token passes through turn, which rewrites both
 * arrays from a snapshot. shootEdges and shootCorners swap two pieces together with the partner
 * stickers found by findRelEdge and findRelCorners. findUnsolvedEdge and findUnsolvedCorner pick
 * the next misplaced position to shoot to. All mutating methods change the two public arrays,
 * which callers may also read directly.
 */
package rubiks;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * helper class to solve rubiks cube
 */
public class Cube {

    /**
     * Each of the 24 letters names one sticker position, and its ordinal is the array index for
     * that position. The same letters are used independently for edge stickers and for corner
     * stickers.
     */
    public enum Letter {A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X}

    /**
     * Slot i holds the letter of the edge sticker now sitting at position values()[i]; the edges
     * are solved exactly when every slot holds its own letter.
     */
    public Letter[] edges = new Letter[24];    //Kanten des Würfels
    /**
     * Same scheme as edges, but for the 24 corner stickers, three per corner piece.
     */
    public Letter[] corners = new Letter[24];    //Ecken des Würfels

    //erzeugt einen Würfel
    public Cube() {
        // Starts in the solved state: the identity mapping, with each slot holding its own letter.
        for (int i = 0; i < 24; i++) {
            edges[i] = Letter.values()[i];
            corners[i] = Letter.values()[i];
        }
    }

    //klont einen Würfel aus einem anderen
    public void cloneFrom(Cube srcCube) {
        // Copies slot by slot into this cube's own arrays, so later turns on either cube do not
        // change the other; enum values are immutable, so sharing them is harmless.
        for (int i = 0; i < 24; i++) {
            edges[i] = srcCube.edges[i];
            corners[i] = srcCube.corners[i];
        }
    }

    /**
     * A single misplaced or flipped sticker makes this false, because each slot is compared with
     * its own letter.
     */
    public boolean isEdgesSolved() {
        for(int i=0; i<24;i++){
            if(edges[i]!=Letter.values()[i])
                return false;
        }
        return true;
    }

    /**
     * Same identity check as isEdgesSolved, applied to the corner array.
     */
    public boolean isCornersSolved() {
        for(int i=0; i<24;i++){
            if(corners[i]!=Letter.values()[i])
                return false;
        }
        return true;
    }

    //gibt akutelles Stück an einer bestimmten Position zurück
    private Letter edgeAtPos(Letter lt) {
        // Reads which sticker currently occupies position lt.
        return edges[lt.ordinal()];
    }

    private Letter cornerAtPos(Letter lt) {
        return corners[lt.ordinal()];
    }

    //führt eine Drehung am Würfel durch
    private void turn(String c) {
        // Every case fills two pairs of parallel tables: the sticker at eFrom[i] moves to eTo[i],
        // and the sticker at cFrom[i] moves to cTo[i]. Each face turn lists 8 edge stickers and 12
        // corner stickers, covering the face itself and the ring of stickers around it.
        Letter[] eFrom;
        Letter[] eTo;
        Letter[] cFrom;
        Letter[] cTo;

        // Tokens are a face letter optionally followed by ' for the inverse turn or 2 for the half
        // turn. For example, under U the sticker at A goes to C, B to A, C to D, D to B, and E to
        // Q.
        switch (c) {
            case "U":
                eFrom = new Letter[]{Letter.A, Letter.B, Letter.C, Letter.D, Letter.E, Letter.I, Letter.M, Letter.Q};
                eTo = new Letter[]{Letter.C, Letter.A, Letter.D, Letter.B, Letter.Q, Letter.E, Letter.I, Letter.M};
                cFrom = new Letter[]{Letter.A, Letter.B, Letter.C, Letter.D, Letter.E, Letter.F, Letter.I, Letter.J, Letter.M, Letter.N, Letter.Q, Letter.R};
                cTo = new Letter[]{Letter.B, Letter.D, Letter.A, Letter.C, Letter.Q, Letter.R, Letter.E, Letter.F, Letter.I, Letter.J, Letter.M, Letter.N};
                break;
            case "U'":
                eFrom = new Letter[]{Letter.A, Letter.B, Letter.C, Letter.D, Letter.E, Letter.I, Letter.M, Letter.Q};
                eTo = new Letter[]{Letter.B, Letter.D, Letter.A, Letter.C, Letter.I, Letter.M, Letter.Q, Letter.E};
                cFrom = new Letter[]{Letter.A, Letter.B, Letter.C, Letter.D, Letter.E, Letter.F, Letter.I, Letter.J, Letter.M, Letter.N, Letter.Q, Letter.R};
                cTo = new Letter[]{Letter.C, Letter.A, Letter.D, Letter.B, Letter.I, Letter.J, Letter.M, Letter.N, Letter.Q, Letter.R, Letter.E, Letter.F};
                break;
            // The half turn equals the quarter turn applied twice. For example, A goes to C and
            // then to D, so eTo[0] is D; similarly, E goes to Q and then to M.
            case "U2":
                eFrom = new Letter[]{Letter.A, Letter.B, Letter.C, Letter.D, Letter.E, Letter.I, Letter.M, Letter.Q};
                eTo = new Letter[]{Letter.D, Letter.C, Letter.B, Letter.A, Letter.M, Letter.Q, Letter.E, Letter.I};
                cFrom = new Letter[]{Letter.A, Letter.B, Letter.C, Letter.D, Letter.E, Letter.F, Letter.I, Letter.J, Letter.M, Letter.N, Letter.Q, Letter.R};
                cTo = new Letter[]{Letter.D, Letter.C, Letter.B, Letter.A, Letter.M, Letter.N, Letter.Q, Letter.R, Letter.E, Letter.F, Letter.I, Letter.J};
                break;
            case "F":
                eFrom = new Letter[]{Letter.E, Letter.F, Letter.G, Letter.H, Letter.U, Letter.J, Letter.D, Letter.S};
                eTo = new Letter[]{Letter.G, Letter.E, Letter.H, Letter.F, Letter.S, Letter.U, Letter.J, Letter.D};
                cFrom = new Letter[]{Letter.E, Letter.F, Letter.G, Letter.H, Letter.U, Letter.V, Letter.K, Letter.I, Letter.D, Letter.C, Letter.R, Letter.T};
                cTo = new Letter[]{Letter.F, Letter.H, Letter.E, Letter.G, Letter.R, Letter.T, Letter.U, Letter.V, Letter.K, Letter.I, Letter.D, Letter.C};
                break;
            case "F'":
                eFrom = new Letter[]{Letter.E, Letter.F, Letter.G, Letter.H, Letter.U, Letter.J, Letter.D, Letter.S};
                eTo = new Letter[]{Letter.F, Letter.H, Letter.E, Letter.G, Letter.J, Letter.D, Letter.S, Letter.U};
                cFrom = new Letter[]{Letter.E, Letter.F, Letter.G, Letter.H, Letter.U, Letter.V, Letter.K, Letter.I, Letter.D, Letter.C, Letter.R, Letter.T};
                cTo = new Letter[]{Letter.G, Letter.E, Letter.H, Letter.F, Letter.K, Letter.I, Letter.D, Letter.C, Letter.R, Letter.T, Letter.U, Letter.V};
                break;
            case "F2":
                eFrom = new Letter[]{Letter.E, Letter.F, Letter.G, Letter.H, Letter.U, Letter.J, Letter.D, Letter.S};
                eTo = new Letter[]{Letter.H, Letter.G, Letter.F, Letter.E, Letter.D, Letter.S, Letter.U, Letter.J};
                cFrom = new Letter[]{Letter.E, Letter.F, Letter.G, Letter.H, Letter.U, Letter.V, Letter.K, Letter.I, Letter.D, Letter.C, Letter.R, Letter.T};
                cTo = new Letter[]{Letter.H, Letter.G, Letter.F, Letter.E, Letter.D, Letter.C, Letter.R, Letter.T, Letter.U, Letter.V, Letter.K, Letter.I};
                break;
            case "R":
                eFrom = new Letter[]{Letter.I, Letter.J, Letter.K, Letter.L, Letter.W, Letter.N, Letter.C, Letter.G};
                eTo = new Letter[]{Letter.K, Letter.I, Letter.L, Letter.J, Letter.G, Letter.W, Letter.N, Letter.C};
                cFrom = new Letter[]{Letter.I, Letter.J, Letter.K, Letter.L, Letter.V, Letter.X, Letter.O, Letter.M, Letter.B, Letter.D, Letter.F, Letter.H};
                cTo = new Letter[]{Letter.J, Letter.L, Letter.I, Letter.K, Letter.F, Letter.H, Letter.V, Letter.X, Letter.O, Letter.M, Letter.B, Letter.D};
                break;
            case "R'":
                eFrom = new Letter[]{Letter.I, Letter.J, Letter.K, Letter.L, Letter.W, Letter.N, Letter.C, Letter.G};
                eTo = new Letter[]{Letter.J, Letter.L, Letter.I, Letter.K, Letter.N, Letter.C, Letter.G, Letter.W};
                cFrom = new Letter[]{Letter.I, Letter.J, Letter.K, Letter.L, Letter.V, Letter.X, Letter.O, Letter.M, Letter.B, Letter.D, Letter.F, Letter.H};
                cTo = new Letter[]{Letter.K, Letter.I, Letter.L, Letter.J, Letter.O, Letter.M, Letter.B, Letter.D, Letter.F, Letter.H, Letter.V, Letter.X};
                break;
            case "R2":
                eFrom = new Letter[]{Letter.I, Letter.J, Letter.K, Letter.L, Letter.W, Letter.N, Letter.C, Letter.G};
                eTo = new Letter[]{Letter.L, Letter.K, Letter.J, Letter.I, Letter.C, Letter.G, Letter.W, Letter.N};
                cFrom = new Letter[]{Letter.K, Letter.I, Letter.L, Letter.J, Letter.O, Letter.M, Letter.B, Letter.D, Letter.F, Letter.H, Letter.V, Letter.X};
                cTo = new Letter[]{Letter.J, Letter.L, Letter.I, Letter.K, Letter.F, Letter.H, Letter.V, Letter.X, Letter.O, Letter.M, Letter.B, Letter.D};
                break;
            case "B":
                eFrom = new Letter[]{Letter.M, Letter.N, Letter.O, Letter.P, Letter.X, Letter.R, Letter.A, Letter.K};
                eTo = new Letter[]{Letter.O, Letter.M, Letter.P, Letter.N, Letter.K, Letter.X, Letter.R, Letter.A};
                cFrom = new Letter[]{Letter.M, Letter.N, Letter.O, Letter.P, Letter.X, Letter.W, Letter.S, Letter.Q, Letter.A, Letter.B, Letter.J, Letter.L};
                cTo = new Letter[]{Letter.N, Letter.P, Letter.M, Letter.O, Letter.J, Letter.L, Letter.X, Letter.W, Letter.S, Letter.Q, Letter.A, Letter.B};
                break;
            case "B'":
                eFrom = new Letter[]{Letter.M, Letter.N, Letter.O, Letter.P, Letter.X, Letter.R, Letter.A, Letter.K};
                eTo = new Letter[]{Letter.N, Letter.P, Letter.M, Letter.O, Letter.R, Letter.A, Letter.K, Letter.X};
                cFrom = new Letter[]{Letter.M, Letter.N, Letter.O, Letter.P, Letter.X, Letter.W, Letter.S, Letter.Q, Letter.A, Letter.B, Letter.J, Letter.L};
                cTo = new Letter[]{Letter.O, Letter.M, Letter.P, Letter.N, Letter.S, Letter.Q, Letter.A, Letter.B, Letter.J, Letter.L, Letter.X, Letter.W};
                break;
            case "B2":
                eFrom = new Letter[]{Letter.M, Letter.N, Letter.O, Letter.P, Letter.X, Letter.R, Letter.A, Letter.K};
                eTo = new Letter[]{Letter.P, Letter.O, Letter.N, Letter.M, Letter.A, Letter.K, Letter.X, Letter.R};
                cFrom = new Letter[]{Letter.M, Letter.N, Letter.O, Letter.P, Letter.X, Letter.W, Letter.S, Letter.Q, Letter.A, Letter.B, Letter.J, Letter.L};
                cTo = new Letter[]{Letter.P, Letter.O, Letter.N, Letter.M, Letter.A, Letter.B, Letter.J, Letter.L, Letter.X, Letter.W, Letter.S, Letter.Q};
                break;
            case "L":
                eFrom = new Letter[]{Letter.Q, Letter.R, Letter.S, Letter.T, Letter.V, Letter.F, Letter.B, Letter.O};
                eTo = new Letter[]{Letter.S, Letter.Q, Letter.T, Letter.R, Letter.O, Letter.V, Letter.F, Letter.B};
                cFrom = new Letter[]{Letter.Q, Letter.R, Letter.S, Letter.T, Letter.W, Letter.U, Letter.G, Letter.E, Letter.C, Letter.A, Letter.N, Letter.P};
                cTo = new Letter[]{Letter.R, Letter.T, Letter.Q, Letter.S, Letter.N, Letter.P, Letter.W, Letter.U, Letter.G, Letter.E, Letter.C, Letter.A};
                break;
            case "L'":
                eFrom = new Letter[]{Letter.Q, Letter.R, Letter.S, Letter.T, Letter.V, Letter.F, Letter.B, Letter.O};
                eTo = new Letter[]{Letter.R, Letter.T, Letter.Q, Letter.S, Letter.F, Letter.B, Letter.O, Letter.V};
                cFrom = new Letter[]{Letter.Q, Letter.R, Letter.S, Letter.T, Letter.W, Letter.U, Letter.G, Letter.E, Letter.C, Letter.A, Letter.N, Letter.P};
                cTo = new Letter[]{Letter.S, Letter.Q, Letter.T, Letter.R, Letter.G, Letter.E, Letter.C, Letter.A, Letter.N, Letter.P, Letter.W, Letter.U};
                break;
            case "L2":
                eFrom = new Letter[]{Letter.Q, Letter.R, Letter.S, Letter.T, Letter.V, Letter.F, Letter.B, Letter.O};
                eTo = new Letter[]{Letter.T, Letter.S, Letter.R, Letter.Q, Letter.B, Letter.O, Letter.V, Letter.F};
                cFrom = new Letter[]{Letter.Q, Letter.R, Letter.S, Letter.T, Letter.W, Letter.U, Letter.G, Letter.E, Letter.C, Letter.A, Letter.N, Letter.P};
                cTo = new Letter[]{Letter.T, Letter.S, Letter.R, Letter.Q, Letter.C, Letter.A, Letter.N, Letter.P, Letter.W, Letter.U, Letter.G, Letter.E};
                break;
            case "D":
                eFrom = new Letter[]{Letter.U, Letter.V, Letter.W, Letter.X, Letter.P, Letter.L, Letter.H, Letter.T};
                eTo = new Letter[]{Letter.W, Letter.U, Letter.X, Letter.V, Letter.T, Letter.P, Letter.L, Letter.H};
                cFrom = new Letter[]{Letter.U, Letter.V, Letter.W, Letter.X, Letter.P, Letter.O, Letter.L, Letter.K, Letter.H, Letter.G, Letter.T, Letter.S};
                cTo = new Letter[]{Letter.V, Letter.X, Letter.U, Letter.W, Letter.T, Letter.S, Letter.P, Letter.O, Letter.L, Letter.K, Letter.H, Letter.G};
                break;
            case "D'":
                eFrom = new Letter[]{Letter.U, Letter.V, Letter.W, Letter.X, Letter.P, Letter.L, Letter.H, Letter.T};
                eTo = new Letter[]{Letter.V, Letter.X, Letter.U, Letter.W, Letter.L, Letter.H, Letter.T, Letter.P};
                cFrom = new Letter[]{Letter.U, Letter.V, Letter.W, Letter.X, Letter.P, Letter.O, Letter.L, Letter.K, Letter.H, Letter.G, Letter.T, Letter.S};
                cTo = new Letter[]{Letter.W, Letter.U, Letter.X, Letter.V, Letter.L, Letter.K, Letter.H, Letter.G, Letter.T, Letter.S, Letter.P, Letter.O};
                break;
            case "D2":
                eFrom = new Letter[]{Letter.U, Letter.V, Letter.W, Letter.X, Letter.P, Letter.L, Letter.H, Letter.T};
                eTo = new Letter[]{Letter.X, Letter.W, Letter.V, Letter.U, Letter.H, Letter.T, Letter.P, Letter.L};
                cFrom = new Letter[]{Letter.U, Letter.V, Letter.W, Letter.X, Letter.P, Letter.O, Letter.L, Letter.K, Letter.H, Letter.G, Letter.T, Letter.S};
                cTo = new Letter[]{Letter.X, Letter.W, Letter.V, Letter.U, Letter.H, Letter.G, Letter.T, Letter.S, Letter.P, Letter.O, Letter.L, Letter.K};
                break;
            default:
                // An unrecognised token is logged, and both arrays are left exactly as they were.
                Log.e("Fehler", "Error, wrong input");
                return;
        }

        // Reads come from these snapshots. Without them, a slot written earlier in the loop would
        // be read again as a source, and a cycle such as A to C to D to B would spread one sticker
        // into several slots.
        Letter[] tmpEdges = edges.clone();
        Letter[] tmpCorners = corners.clone();
        // Slots not named in the tables keep their stickers, since only the eTo and cTo positions
        // are written.
        for(int i=0; i<eTo.length; i++) {
            edges[eTo[i].ordinal()] = tmpEdges[eFrom[i].ordinal()];
        }
        for(int i=0; i<cTo.length; i++) {
            corners[cTo[i].ordinal()] = tmpCorners[cFrom[i].ordinal()];
        }
    }

    public void move(String c) {
        // Splits on single spaces, so "R U' F2" applies R, then U', then F2. A doubled space
        // yields an empty token, which hits the default case and is skipped with a log entry.
        String[] moves = c.split(" ");
        for (String token : moves) {
            turn(token);
        }
    }

    //vertauscht das Steinchen an origin mit dem an destination (Kante)
    public void shootEdges(Letter origin, Letter destination) {
        Letter bufferPiece = edgeAtPos(origin);
        edges[origin.ordinal()] = edgeAtPos(destination);
        edges[destination.ordinal()] = bufferPiece;
        // The sticker at the destination's partner is saved before it is overwritten.
        // Destination's partner takes origin's partner's sticker, which keeps each piece's two
        // stickers on one edge.
        Letter nachBuffer = edgeAtPos(findRelEdge(destination)); //hole neuen Puffer
        edges[findRelEdge(destination).ordinal()] = edgeAtPos(findRelEdge(origin));
        edges[findRelEdge(origin).ordinal()] = nachBuffer;
    }

    //vertauscht das Steinchen an origin mit dem an destination (Ecke)
    public void shootCorners(Letter origin, Letter destination) {
        // Same whole-piece swap as shootEdges, for corners, with two partner stickers per piece.
        Letter bufferPiece = cornerAtPos(origin);
        corners[origin.ordinal()] = cornerAtPos(destination);
        corners[destination.ordinal()] = bufferPiece;
        // findRelCorners returns partners in cyclic order, so index i of the destination's
        // partners pairs with index i of the origin's partners, which keeps each piece's twist
        // consistent. For example, with origin A and destination C, A and C swap, then Q and E
        // swap, then N and R swap.
        Letter[] nachBuffer = {cornerAtPos(findRelCorners(destination)[0]), cornerAtPos(findRelCorners(destination)[1])};
        for(int i=0; i<2; i++) {
            corners[findRelCorners(destination)[i].ordinal()] = cornerAtPos(findRelCorners(origin)[i]);
            corners[findRelCorners(origin)[i].ordinal()] = nachBuffer[i];
        }
    }

    //findet die erste Kante der Liste, welche ihre Stelle nicht beibehalten hat
    public Letter findUnsolvedEdge(Letter buffer) {
        // One sticker of each of the 12 edge pieces; the array order sets the search order.
        // Removing the buffer's pair leaves 11 candidates, because exactly one of its two letters
        // is in this list.
        Letter[] possible = {Letter.A, Letter.B, Letter.C, Letter.D, Letter.U, Letter.V, Letter.W, Letter.X, Letter.F, Letter.G, Letter.N, Letter.O};
        List<Letter> ptc = new ArrayList<Letter>();
        for (Letter lt : possible) {
            if (lt != buffer && lt != findRelEdge(buffer))
                ptc.add(lt);
        }
        int i = 0;
        // A candidate counts as solved only when its own slot holds its own letter, so an edge
        // flipped in place is found. The index passes 10 only after all 11 candidates have been
        // checked; the method then returns null before indexing past the list.
        while (edgeAtPos(ptc.get(i)) == ptc.get(i)) {
            i++;
            if (i > 10) {
                Log.e("Fehler", "Error, couldn't find new edge-target.");
                return null;
            }
        }
        return ptc.get(i);
    }

    //findet die erste Ecke der Liste, welche ihre Stelle nicht beibehalten hat
    public Letter findUnsolvedCorner(Letter buffer) {
        // One sticker of each of the 8 corner pieces, searched in this order. Removing the
        // buffer's corner leaves 7 candidates, so the limit on i is 6.
        Letter[] possible = {Letter.A, Letter.D, Letter.B, Letter.C, Letter.K, Letter.G, Letter.P, Letter.X};
        List<Letter> ptc = new ArrayList<Letter>();
        for (Letter lt : possible) {
            if (lt != buffer && lt != findRelCorners(buffer)[0] && lt != findRelCorners(buffer)[1])
                ptc.add(lt);
        }
        int i = 0;
        // Like the edge search, this checks only the listed sticker's own slot, so a corner
        // twisted in place still counts as unsolved.
        while (cornerAtPos(ptc.get(i)) == ptc.get(i)) {
            i++;
            if (i > 6) {
                Log.e("Fehler", "Error, couldn't find new corner-target.");
                return null;
            }
        }
        return ptc.get(i);
    }


    //gibt das korrespondierende letter zurück
    public static Letter findRelEdge(Letter lt) {
        // The 12 pairs are the two stickers of each edge piece. Every one of the 24 letters
        // appears exactly once.
        Letter[][] kanten = {
                {Letter.A, Letter.M},
                {Letter.B, Letter.Q},
                {Letter.C, Letter.I},
                {Letter.D, Letter.E},
                {Letter.F, Letter.S},
                {Letter.G, Letter.J},
                {Letter.N, Letter.K},
                {Letter.O, Letter.R},
                {Letter.U, Letter.H},
                {Letter.V, Letter.T},
                {Letter.W, Letter.L},
                {Letter.X, Letter.P}
        };
        for (int i = 0; i<kanten.length; i++) {
            // Matches lt on either side of a pair and returns the other side. For example, both A
            // to M and M to A are found in the first row.
            if(kanten[i][0] == lt)
                return kanten[i][1];
            else if(kanten[i][1] == lt)
                return kanten[i][0];
        }
        // Because every letter is in the table, this is reached only when lt is null. A is then
        // returned in place of a partner.
        Log.e("Fehler", "Fehler in 'findRelEdge'");
        return Letter.A;
    }

    //gibt die korrespondierenden letters in einem Letter[] zurück
    public static Letter[] findRelCorners(Letter lt) {
        // The 8 triples are the three stickers of each corner piece, listed in a fixed cyclic
        // order. Every letter appears exactly once.
        Letter[][] ecken = {
                {Letter.A, Letter.Q, Letter.N},
                {Letter.B, Letter.M, Letter.J},
                {Letter.C, Letter.E, Letter.R},
                {Letter.D, Letter.I, Letter.F},
                {Letter.U, Letter.T, Letter.G},
                {Letter.V, Letter.H, Letter.K},
                {Letter.X, Letter.L, Letter.O},
                {Letter.W, Letter.P, Letter.S}
        };
        for (int i = 0; i<ecken.length; i++) {
            // The result holds the other two stickers, starting with the one after lt in the
            // triple's cycle. For example, Q gives {N, A} and N gives {A, Q}.
            if(ecken[i][0] == lt)
                return new Letter[]{ecken[i][1], ecken[i][2]};
            else if(ecken[i][1] == lt)
                return new Letter[]{ecken[i][2], ecken[i][0]};
            else if(ecken[i][2] == lt)
                return new Letter[]{ecken[i][0], ecken[i][1]};
        }
        // Reached only when lt is null; both entries are then A.
        Log.e("Fehler", "Fehler in 'findRelCorners'");
        return new Letter[]{Letter.A, Letter.A};
    }
}
