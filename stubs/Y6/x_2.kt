package Y6

// Stands in for a shortened outside type that the giving tab's controller and view share, so one
// callback (GivingDispatchFunction) can hold either.
interface x_2
