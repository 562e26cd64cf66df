/*
 * An Android Activity subclass that adds no fields or methods of its own.
 */
import android.app.Activity;

public class MainControlActivity extends Activity {
}
