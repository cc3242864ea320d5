package app.task;

/**
 * One row of the clean list. status: 0 waiting, 1 scanning, 2 done. type: 2 is the cache row that
 * is scanned on disk, 3 to 5 are scaled from it.
 */
public class CleanItem {
    public int iconRes;
    public String title;
    public int status;
    public int type;
    public long size;
}
