package com.garmerio.video.vod.player.controller;

/**
 * The controller's show and hide animation, which its two end listeners are tied to; nothing runs
 * it.
 */
class VideoController$Animation {
}
