package butterknife.internal;

/**
 * ButterKnife marks "a click is being handled" in a static flag that a runnable posted to the main
 * looper clears. A test that ends before its looper runs that leaves the flag set, and every later
 * ButterKnife click in the same sandbox is dropped; tests that click call reset() first.
 */
public final class Debounce {

    private Debounce() {
    }

    public static void reset() {
        DebouncingOnClickListener.enabled = true;
    }
}
