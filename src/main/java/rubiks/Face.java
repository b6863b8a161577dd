package rubiks;

/**
 * Klasse Face
 * Eine Fläche des Würfels mit Seite und Achse
 */
class Face {
    private char side, axis;

    public Face() {
    }

    public Face(char side, char axis) {
        this.side = side;
        this.axis = axis;
    }

    public char getSide() {
        return side;
    }

    public char getAxis() {
        return axis;
    }

    /**
     * Only side is compared and axis is ignored.
     */
    public boolean sameFace(Face other) {
        return other.getSide() == this.side;
    }
}
