package androidx.fragment.app;

/**
 * Stand-in for the shrunk AndroidX fragment internal androidx.fragment.app.e_2: an animation
 * record whose info (c) holds the operation (a) to complete when the animation ends.
 */
public class e_2 {
    public Info c = new Info();

    public static class Info {
        public Object a;
    }
}
