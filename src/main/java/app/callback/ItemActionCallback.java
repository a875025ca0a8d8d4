package app.callback;

/**
 * Holds the screen that plays a translation row as speech; TranslateAdapter keeps it as
 * speechClient and RouteClickListener casts owner back to that screen.
 */
public final class ItemActionCallback {
    public final Object owner;

    public ItemActionCallback(Object owner) {
        this.owner = owner;
    }
}
