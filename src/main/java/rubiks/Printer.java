package rubiks;

import java.util.Vector;

/**
 * Formats the permutations for use in the UI.
 *
 */
public class Printer {

  /**
   * Indexed by Cube.Letter ordinal, so both tables must list positions in the same order as that
   * enum. They are grouped four per face, matching the ordinal / 4 face lookup in printColours.
   */
  public static String[] edgePositions = {"UB", "UL", "UR", "UF", "FU", "FL", "FR", "FD",
      "RU", "RF", "RB", "RD", "BU", "BR", "BL", "BD", "LU", "LB", "LF",
      "LD", "DF", "DL", "DR", "DB"};
  public static String[] cornerPositions = {"ULB", "UBR", "UFL", "URF", "FLU", "FUR", "FDL",
      "FRD", "RFU", "RUB", "RDF", "RBD", "BRU", "BUL", "BDR", "BLD",
      "LBU", "LUF", "LDB", "LFD", "DLF", "DFR", "DBL", "DRB"};


  /**
   * Generates a String of the letters of the permutation. Uses pre-generated letter
   * masks.
   *
   * @param perm   permutation
   * @param mask   letter mask
   * @param showCycles true if to wrap each cycle in brackets
   * @param gaps   true if to print a gap after every pair of letters
   * @return formatted String of permutation
   */
  public static String printLetterPairs(Vector<Vector<Cube.Letter>> perm, char[] mask,
      boolean showCycles, boolean gaps) {
    StringBuilder text = new StringBuilder();
    int cnt = 0;
    for (Vector<Cube.Letter> cycle : perm) {
      if (showCycles) text.append("(");
      for (int i = 0; i < cycle.size(); i++) {
        if (showCycles) {
          // cnt runs across cycles, so pairing carries over cycle boundaries: letters ABCD give
          // "AB CD". The i != 0 check keeps a gap from landing just after "(".
          if (gaps && cnt != 0 && cnt % 2 == 0 && i != 0) text.append(" ");
        } else {
          if (gaps && cnt != 0 && cnt % 2 == 0) text.append(" ");
        }
        // mask needs an entry for every Letter ordinal.
        text.append(mask[cycle.elementAt(i).ordinal()]);
        cnt++;
      }
      if (showCycles) text.append(")");
    }
    return text.toString();
  }

  /**
   * Generates a position of corners or edges.
   *
   * @param perm   permutation
   * @param edge   true if to print edge, false for corner
   * @param showCycles true if to wrap each cycle in brackets
   * @return formatted String of permutation
   */
  public static String printPositions(Vector<Vector<Cube.Letter>> perm, boolean edge,
      boolean showCycles) {
    String[] positions = (edge) ? edgePositions : cornerPositions;
    StringBuilder text = new StringBuilder();
    int cnt = 0;
    for (Vector<Cube.Letter> cycle : perm) {
      if(showCycles) text.append("(");
      for (int i = 0; i < cycle.size(); i++){
        if(showCycles) {
          // With brackets, the ")(" boundary separates cycles, so only positions within a cycle
          // get a space.
          if (cnt != 0 && i != 0) text.append(" ");
        } else {
          if (cnt != 0) text.append(" ");
        }
        text.append(positions[cycle.elementAt(i).ordinal()]);
        cnt++;
      }
      if(showCycles) text.append(")");
    }
    return text.toString();
  }

  /**
   * Generates a String of HTML code represented by small squares coloured to identify which letter
   * goes where. Uses the stickers colour schemes that were pre-generated.
   *
   * @param perms          permutation
   * @param edge           true if to print edge, false for corner
   * @param clockwise      selects which of the other corner stickers is shown
   * @param scheme         colour scheme
   * @param showCycles     true if to wrap each cycle in brackets
   * @return formatted String of HTML
   */
  public static String printColours(Vector<Vector<Cube.Letter>> perms, boolean edge,
      boolean clockwise, String[] scheme, boolean showCycles) {
    StringBuilder text = new StringBuilder();
    int cnt = 0;
    for (Vector<Cube.Letter> cycle : perms) {
      if(showCycles) text.append("(");
      for (int i = 0; i < cycle.size(); i++) {
        if (showCycles) {
          if (cnt != 0 && i != 0) text.append(", ");
        } else {
          if (cnt != 0) text.append(", ");
        }

        text.append("<font color='");
        // ordinal / 4 gives the face index, e.g. ordinal 9 maps to scheme[2], so scheme needs one
        // colour per face in table order.
        text.append(scheme[cycle.elementAt(i).ordinal() / 4]);
        text.append("'>\u25A0</font>");
        text.append("<font color='");
        if (edge){
          text.append(scheme[Cube.findRelEdge(cycle.elementAt(i)).ordinal() / 4]);
        } else {
          // clockwise picks element 0, otherwise element 1, of the corner's other two stickers.
          text.append(scheme[Cube.findRelCorners(cycle.elementAt(i))[clockwise ? 0 : 1].ordinal() / 4]);
        }
        text.append("'>\u25A0</font>");
        cnt++;
      }
      if(showCycles) text.append(")");
    }
    return text.toString();
  }
}
