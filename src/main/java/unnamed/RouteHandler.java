package unnamed;

/** Handles a pending route. */
interface RouteHandler {
}
