/*
 * Four integer mode constants, numbered 0 to 3, with no behaviour.
 */
package assistant.common.internet.webplugin.engine;

public interface ModeConstants {
	
	int MODE_0 = 0;
	int MODE_1 = 1;
    int MODE_2 = 2;
    int MODE_3 = 3;

}
