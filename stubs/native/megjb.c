/* Stand-in for China Mobile's native billing library "megjb": an empty library, so that
 * System.loadLibrary("megjb") finds something to load. */
