/* Stand-in for the vendor library libzaldefen-lanscan that UlifeplusApp loads (proprietary, not served). The app calls
 * none of its natives: the work is done by the Java stand-ins under stubs/java, so this library is empty. */
#include <jni.h>
