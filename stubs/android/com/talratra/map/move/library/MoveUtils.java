// Stand-in for the map marker-moving helper (com.talratra.map.move.library.MoveUtils): the app only
// declares a field of this type and never sets or calls it.
package com.talratra.map.move.library;

public class MoveUtils {
}
