package unnamed;

/** The updater's checker, as UpgraderConfiger holds it. */
public interface UpdateChecker {
}
