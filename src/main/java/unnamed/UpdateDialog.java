package unnamed;

/** The updater's dialog, as UpgraderConfiger holds it. */
public interface UpdateDialog {
}
