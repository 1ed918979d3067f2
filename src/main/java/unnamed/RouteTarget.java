package unnamed;

/** A screen a route can lead to. */
interface RouteTarget {
}
