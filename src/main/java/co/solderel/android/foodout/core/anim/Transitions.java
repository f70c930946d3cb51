package co.solderel.android.foodout.core.anim;

public final class Transitions {

    private Transitions() {
    }

    /**
     * The animator ids of the class's {@link Transition}, or null when it has none.
     */
    public static int[] getTransitionResources(Class<?> screenClass) {
        Transition transition = screenClass.getAnnotation(Transition.class);
        return transition == null ? null : transition.value();
    }
}
