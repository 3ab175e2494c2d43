// Stand-in for the maker's log-data-recorder library (no registry serves it), written from its
// callers: the platform that records are made on.
package com.privovio.domain_logdatarecorder.data.information

enum class Platform {
    Android
}
