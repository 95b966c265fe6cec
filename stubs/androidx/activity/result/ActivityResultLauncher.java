package androidx.activity.result;

/**
 * Stand-in for androidx.activity's launcher: androidx.activity is served only as an AAR whose
 * launchers come from ComponentActivity and need androidx.core, while the engine's activity is a
 * plain Activity. Only launch, which the activity that makes the launcher implements.
 */
public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input);
}
