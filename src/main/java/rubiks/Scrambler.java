package rubiks;

import java.util.Random;

/**
 * Generates random scrambles in the notation that Cube.move reads.
 */
public class Scrambler {
    private static final Face[] faces = {new Face('U', 'y'), new Face('D', 'y'), new Face('F', 'z'),
            new Face('B', 'z'), new Face('R', 'x'), new Face('L', 'x')};
    private static final String[] suffixes = {"", "'", "2"};
    private static final Random random = new Random();

    /**
     * 20 face turns separated by single spaces; no two turns in a row move the same face.
     */
    public static String generateScramble() {
        StringBuilder scramble = new StringBuilder();
        Face last = null;
        for (int i = 0; i < 20; i++) {
            Face face;
            do {
                face = faces[random.nextInt(faces.length)];
            } while (last != null && face.sameFace(last));
            if (i > 0) scramble.append(" ");
            scramble.append(face.getSide()).append(suffixes[random.nextInt(suffixes.length)]);
            last = face;
        }
        return scramble.toString();
    }
}
