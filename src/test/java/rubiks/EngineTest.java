/*
 * Checks the rubiks engine without any screen. Cube.move applies a scramble to a fresh cube's edge
 * and corner arrays. EdgeSolver and CornerSolver read those arrays from a buffer into cycles of
 * target letters, and Printer turns cycles into letter pairs, positions or coloured squares. The
 * replay test ties these together by shooting every target back and requiring a solved cube.
 */
package rubiks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine's rules: moves, the two solvers, Printer's three formats and the scrambler. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {
    /**
     * This is the corner letter table passed to Printer, and printLetterPairs looks up each target
     * in it.
     */
    private static final char[] SPEFFZ_CORNERS = "ABDCIJLKMNPOQRTSEFHGUVXW".toCharArray();

    private static Cube scrambled(String scramble) {
        Cube cube = new Cube();
        cube.move(scramble);
        return cube;
    }

    private static String state(Cube cube) {
        // Arrays.toString of both arrays gives a value snapshot, so two cubes compare equal
        // exactly when every edge and corner entry matches.
        return Arrays.toString(cube.edges) + Arrays.toString(cube.corners);
    }

    @Test
    public void eachTurnAgreesWithItsInverseAndDouble() {
        String solved = state(new Cube());
        for (String face : new String[]{"U", "D", "F", "B", "R", "L"}) {
            // For each face, four quarter turns and a turn followed by its prime return to solved,
            // and a double turn equals two quarter turns.
            assertEquals(face, solved, state(scrambled(face + " " + face + " " + face + " " + face)));
            assertEquals(face, solved, state(scrambled(face + " " + face + "'")));
            assertEquals(face, state(scrambled(face + " " + face)), state(scrambled(face + "2")));
            // One quarter turn of any face leaves both the edges and the corners unsolved.
            assertFalse(face, scrambled(face).isEdgesSolved() || scrambled(face).isCornersSolved());
        }
        // Unknown moves and the empty token of a doubled space are skipped.
        assertEquals(solved, state(scrambled("X r")));
        // The doubled space yields an empty token and X is unknown; both are skipped, so the
        // result equals R U.
        assertEquals(state(scrambled("R U")), state(scrambled("R  U X")));
    }

    @Test
    public void solversFindTheCyclesFromTheBuffer() {
        // The buffer corner is untouched, so the cycle starts at the first unsolved corner.
        Cube cube = scrambled("R");
        String before = state(cube);
        assertEquals("[[D, H, X, M, D]]", CornerSolver.solveCorners(cube, Cube.Letter.A).toString());
        // Solving only reads the cube, which the unchanged snapshot shows; the cycle ends on D,
        // the letter it started from.
        assertEquals(before, state(cube));
        // A corner twisted in place, with every edge solved.
        Cube twisted = scrambled("R U R' U R U2 R' L' U' L U' L' U2 L");
        assertTrue(EdgeSolver.solveEdges(twisted, Cube.Letter.C).isEmpty());
        // With every edge solved the edge list is empty, and the twisted corner is reported as the
        // two-letter cycle C, E.
        assertEquals("[[C, E]]", CornerSolver.solveCorners(twisted, Cube.Letter.A).toString());
    }

    @Test
    public void replayingTheMemoSolvesEveryScrambleAndParitiesAgree() {
        for (int n = 0; n < 50; n++) {
            Cube cube = scrambled(Scrambler.generateScramble());
            int edgeCount = 0;
            int cornerCount = 0;
            for (Vector<Cube.Letter> cycle : EdgeSolver.solveEdges(cube, Cube.Letter.C)) {
                // Shooting each target from buffer C in cycle order applies the memo back to the
                // cube.
                for (Cube.Letter target : cycle) { cube.shootEdges(Cube.Letter.C, target); edgeCount++; }
            }
            for (Vector<Cube.Letter> cycle : CornerSolver.solveCorners(cube, Cube.Letter.A)) {
                for (Cube.Letter target : cycle) { cube.shootCorners(Cube.Letter.A, target); cornerCount++; }
            }
            // After both replays, every scramble must end solved.
            assertTrue(cube.isEdgesSolved() && cube.isCornersSolved());
            // The edge and corner target counts always share parity.
            assertEquals(edgeCount % 2, cornerCount % 2);
        }
    }

    @Test
    public void printerFormatsLettersPositionsAndColours() {
        Vector<Vector<Cube.Letter>> corners = CornerSolver.solveCorners(scrambled("R U R' U'"), Cube.Letter.A);
        assertEquals("BC KJ", Printer.printLetterPairs(corners, SPEFFZ_CORNERS, false, true));
        // The same cycles print as BC KJ with one flag pair and as (B)(CKJ) with the other: pairs
        // across cycles or brackets per cycle.
        assertEquals("(B)(CKJ)", Printer.printLetterPairs(corners, SPEFFZ_CORNERS, true, false));
        assertEquals("UBR URF FRD FUR", Printer.printPositions(corners, false, false));

        // Each face gets its own label, so the output shows which scheme entry each square used.
        String[] scheme = {"#u", "#f", "#r", "#b", "#l", "#d"};
        Vector<Vector<Cube.Letter>> one = new Vector<>();
        one.add(new Vector<>(Arrays.asList(Cube.Letter.D)));
        String square = "'>\u25A0</font>";
        // Corner URF: its own face, then the next sticker clockwise (R) or the one after (F).
        assertEquals("<font color='#u" + square + "<font color='#r" + square,
                Printer.printColours(one, false, true, scheme, false));
        // With the other flag pair the corner's second square is F rather than R, and the target
        // is wrapped in cycle brackets.
        assertEquals("(<font color='#u" + square + "<font color='#f" + square + ")",
                Printer.printColours(one, false, false, scheme, true));
        // Edge UF: its own face, then its partner's.
        assertEquals("<font color='#u" + square + "<font color='#f" + square,
                Printer.printColours(one, true, true, scheme, false));
    }

    @Test
    public void scramblesAreTwentyTurnsNeverTheSameFaceTwiceInARow() {
        for (int n = 0; n < 50; n++) {
            String[] turns = Scrambler.generateScramble().split(" ");
            assertEquals(20, turns.length);
            for (int i = 0; i < turns.length; i++) {
                // Each turn is one face letter with an optional prime or 2, and a face never
                // repeats on the next turn.
                assertTrue(turns[i], turns[i].matches("[UDFBRL]['2]?"));
                if (i > 0) assertTrue(turns[i].charAt(0) != turns[i - 1].charAt(0));
            }
        }
    }
}
