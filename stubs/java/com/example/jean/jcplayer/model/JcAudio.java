/*
 * Stand-in for the JcPlayer library's audio entry (not on Maven Central), written from BookDatamy:
 * createFromFilePath(title, path), createFromURL(title, url), getTitle(), getPath(). getPath() is
 * what JcPlayerView hands to MediaPlayer.setDataSource (a file path or an http(s) URL).
 */
package com.example.jean.jcplayer.model;

public final class JcAudio {
    public enum Origin { FILE_PATH, URL }

    private final String title;
    private final String path;
    private final Origin origin;

    private JcAudio(String title, String path, Origin origin) {
        this.title = title;
        this.path = path;
        this.origin = origin;
    }

    public static JcAudio createFromFilePath(String title, String filePath) {
        return new JcAudio(title, filePath, Origin.FILE_PATH);
    }

    public static JcAudio createFromURL(String title, String url) {
        return new JcAudio(title, url, Origin.URL);
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public Origin getOrigin() {
        return origin;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof JcAudio)) {
            return false;
        }
        JcAudio other = (JcAudio) o;
        return origin == other.origin && same(title, other.title) && same(path, other.path);
    }

    @Override
    public int hashCode() {
        return (title == null ? 0 : title.hashCode()) * 31 + (path == null ? 0 : path.hashCode());
    }

    @Override
    public String toString() {
        return "JcAudio(" + title + ", " + path + ")";
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
