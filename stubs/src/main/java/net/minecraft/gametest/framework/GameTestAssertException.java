// Stand-in for Minecraft's GameTestAssertException (host not available here): a game test's failure.
package net.minecraft.gametest.framework;

public class GameTestAssertException extends RuntimeException {
    public GameTestAssertException(String message) {
        super(message);
    }
}
