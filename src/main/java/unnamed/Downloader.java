package unnamed;

/** The updater's downloader, as UpgraderConfiger holds it. */
public class Downloader {
}
