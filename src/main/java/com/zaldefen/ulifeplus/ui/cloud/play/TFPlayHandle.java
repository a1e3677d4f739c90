/*
 * Empty marker type taken by the first CloudPlayQueue constructor.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

interface TFPlayHandle {
}
