package Y6

// Stands in for the shortened outside supertype that GivingDispatchFunction's targets share.
interface x_2
