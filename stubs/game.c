/* Stand-in for libgame, the game's native Cocos2d-x library, which this project does not hold:
   OHDEscape loads it with System.loadLibrary("game"); it holds nothing. */
