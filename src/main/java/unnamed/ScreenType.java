/*
 * Two screen kinds, PROFILE and LOGIN; the constructor discards its number.
 */
package unnamed;

public enum ScreenType {
	PROFILE(0), LOGIN(1);

	ScreenType(Integer value) {
	}
}
