// Stand-in for the MobTech SDK core (com.mob.commons): the ad-push product tag.
package com.mob.commons;

public class ADPUSH {
}
