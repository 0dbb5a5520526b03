// Stand-in for com.apm.insight (APM Insight SDK, served by no registry): user data the app attaches to crash types.
package com.apm.insight;

/** Implemented by the app; the runtime only keeps instances per crash type. */
public interface AttachUserData {
}
