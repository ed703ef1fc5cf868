import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/**
 * One started game serves every test, in this order; the exit test ends the MIDlet, so it runs
 * last.
 */
@RunWith(Suite.class)
@Suite.SuiteClasses({ LaunchTest.class, TitleTest.class, PlayTest.class, RulesTest.class, ExitTest.class })
public final class AllTests {

    @BeforeClass
    public static void start() throws Exception {
        Game.start();
    }
}
