// The transport runtime's job-scheduling types, under the names this program imports.
package scheduling

typealias JobInfoScheduler = com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler
typealias SchedulerConfig = com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig
typealias Uploader = com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
typealias WorkInitializer = com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
