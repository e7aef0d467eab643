package id.kompas.app.viewmodel.datastore

import app.datastore.setPosition

class CycleIndexCoroutine constructor(private val position : Int, private val model: DataStoreViewModel){

    suspend fun run(){
        // Positions 0..2 advance by one; any other value wraps back to 0
        if (position in 0..2) {
            // Example: 2 stores 3, and 3 then stores 0.
            model.repository.setPosition(position + 1)
        }else{
            model.repository.setPosition(0)
        }
    }
}
