package unnamed;

/**
 * Style of a popup screen: a lone popup (own viewport, flag 16) or one laid out in its host's viewport.
 */
final class BorderStyle extends Style {
    BorderStyle(boolean lone) {
        flags = lone ? 16 : 0;
    }
}
